/*
 * Side drawer filter panel. It shows spec groups in a RecyclerView through FilterGroupAdapter and,
 * when the data has areas, two cascading spinners for area and sub-area. Spinner choices are
 * written at once into selectedResults as a single "mrt" entry, while spec choices stay on the
 * SpecItemBean objects until confirm. Confirm rebuilds selectedResults from the selected spec
 * items plus that "mrt" entry and passes it to SearchCallback.onSearch. setMenuData has to come
 * first, because reset and confirm read filterInfo, and without it they hit an exception that
 * their catch blocks print and swallow.
 */
package com.evsanor.shichengad.widget.drawerfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.GoodsFilterInfoBean;
import com.evsanor.shichengad.bean.GoodsFilterResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑筛选
 */
public class DrawFilterView extends FrameLayout implements View.OnClickListener {

    private RecyclerView contentRecycler;
    private Context context;
    private LinearLayout mrtContainer;
    private Spinner firstSpinner;
    private Spinner secondSpinner;

    /**
     * Position in getFilter_area() of the area chosen in firstSpinner; the second spinner's
     * listener uses it to find the sub-choice list that its own position indexes.
     */
    private int selectedAreaIndex = 0;

    private GoodsFilterInfoBean filterInfo;
    private FilterGroupAdapter adapter;
    /**
     * Between confirms the spinner listeners keep at most one "mrt" entry here and update it in
     * place. Confirm replaces the contents with spec entries plus that entry and hands this same
     * list to onSearch.
     */
    private List<GoodsFilterResultBean> selectedResults = new ArrayList<>();
    private SearchCallback listener;


    public DrawFilterView(Context context) {
        super(context);
        init(context);
    }

    public DrawFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // inflate attaches the layout to this FrameLayout and returns it, so bindViews finds the
        // inflated children.
        View view =  inflate(context, R.layout.goods_filter_menu, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        mrtContainer = view.findViewById(R.id.ll_mrt);
        firstSpinner = view.findViewById(R.id.spin_first);
        secondSpinner = view.findViewById(R.id.spin_second);
        contentRecycler = view.findViewById(R.id.rv_content);

        // filterInfo is still null at this point, so the list shows no groups until setMenuData
        // supplies data.
        adapter = new FilterGroupAdapter(getContext(), filterInfo);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        contentRecycler.setLayoutManager(manager);
        contentRecycler.setAdapter(adapter);

        view.findViewById(R.id.reset_btn).setOnClickListener(this);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn: {
                resetFilter();
                break;
            }
            case R.id.confirm_btn: {
                confirmFilter();
                break;
            }
            case R.id.iv_back: {
                if (listener != null) {
                    listener.onBack();
                }
            }
        }
    }


    /**
     * Replaces the data, refreshes the spec list, and rebuilds both spinners and their listeners.
     * selectedResults is not cleared here.
     */
    public void setMenuData(GoodsFilterInfoBean goodsFilterInfoBean){
        this.filterInfo = goodsFilterInfoBean;
        adapter.setFilterInfo(goodsFilterInfoBean);
        bindAreaSpinners();
    }

    public void setSearchCallbackListener(SearchCallback listener) {
        this.listener = listener;
    }


    private String  getSupplierFilter (){
        return "";
    }

    /**
     * onSearch receives the confirmed filters as key/value pairs; onBack is called when the back
     * icon is tapped.
     */
    public interface SearchCallback {
        void onSearch (List<GoodsFilterResultBean> filters);

        void onBack();
    }


    /**
     * Clears selectedResults before touching the beans. If a spinner's position then actually
     * changes, its listener runs afterwards and can put an "mrt" entry for the newly selected area
     * back.
     */
    private void resetFilter () {
        try {
            selectedResults.clear();
            // spec
            List<GoodsFilterInfoBean.SpecBean> specBeans = filterInfo.getFilter_spec();
            int specCount = specBeans.size();
            for (int i = 0; i < specCount; i++) {
                List<GoodsFilterInfoBean.SpecBean.SpecItemBean> specItemBeans= specBeans.get(i).getItem() ;
                if (specItemBeans != null && specItemBeans.size() > 0) {
                    int len = specItemBeans.size();
                    for (int j = 0; j  < len; j++) {
                        GoodsFilterInfoBean.SpecBean.SpecItemBean specItemBean = specItemBeans.get(j)  ;
                        // 重置
                        if (specItemBean.isSelected()) {
                            specItemBean.setSelected(false);
                        }

                        // 默认项设置为选中
                        if (specItemBean.getValue().equals("-1")) {
                            specItemBean.setSelected(true);
                        }
                    }
                }
            }

            firstSpinner.setSelection(0, true);
            secondSpinner.setSelection(0, true);

            // A rebind creates a new SpecItemAdapter for each group from the beans, so the cleared
            // selections become visible.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindAreaSpinners() {
        // With no areas the row is hidden, and no spinner adapters or listeners are installed.
        if (filterInfo.getFilter_area() != null && filterInfo.getFilter_area().size() > 0) {
            mrtContainer.setVisibility(View.VISIBLE);
            List<String> spinnerChoices = new ArrayList<>();
            final ArrayList<List<String>> subChoiceNames = new ArrayList<>();

            // 还是要用adapter，不然没法给另一个spinner更新数据
            for (int  i = 0; i < filterInfo.getFilter_area().size(); i++) {
                // subChoiceNames keeps one list per area, empty when that area has no sub-choices,
                // so its indexes line up with spinnerChoices.
                ArrayList<String> subOptions = new ArrayList<>();
                spinnerChoices.add(filterInfo.getFilter_area().get(i).getName()) ;
                if (filterInfo.getFilter_area().get(i).getSub_choice().size() > 0) {
                    for(int j = 0 ; j < filterInfo.getFilter_area().get(i).getSub_choice().size(); j++) {
                        subOptions.add(
                                filterInfo.getFilter_area().get(i).getSub_choice().get(j).getName()
                        );
                    }
                }

                subChoiceNames.add(subOptions);
            }

            ArrayAdapter firstAdapter = new ArrayAdapter<>(context, R.layout.layout_option_spinner_item, spinnerChoices);
            firstSpinner.setAdapter(firstAdapter);
            // The second spinner starts with area 0's sub-choices. It is final so the first
            // spinner's listener can refill it.
            final ArrayAdapter secondAdapter = new ArrayAdapter(context, R.layout.layout_option_spinner_item, subChoiceNames.get(0));
            secondSpinner.setAdapter(secondAdapter);

            firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing an area sets the "mrt" value to its first sub-choice's value, or to
                    // the area's own value if it has no sub-choices. Example: an area with
                    // sub-choices A (value a) and B (value b) yields "mrt"=a. An existing entry is
                    // updated; otherwise a new one is added.
                    selectedAreaIndex =  position;   // 切换区域后，第二个Spinner也切换，同时也要切换到新的地区值

                    secondAdapter.clear();
                    secondAdapter.addAll(subChoiceNames.get(position));
                    secondAdapter.notifyDataSetChanged();
                    secondSpinner.setSelection(0, true);
                    boolean isExist = false;
                    for (int i = 0; i < selectedResults.size(); i++) {
                        if (selectedResults.get(i).getKey().equals("mrt")) {
                            isExist = true;
                            if (filterInfo.getFilter_area().get(selectedAreaIndex).getSub_choice().size() > 0) {
                                selectedResults.get(i).setValue(
                                        filterInfo.getFilter_area().get(selectedAreaIndex)
                                                .getSub_choice().get(0).getValue()
                                );
                            } else  {
                                selectedResults.get(i).setValue(
                                        filterInfo.getFilter_area().get(selectedAreaIndex).getValue()
                                );
                            }
                            break;
                        }
                    }

                    if (!isExist) {
                        GoodsFilterResultBean goodsFilterResultBean = new GoodsFilterResultBean();
                        goodsFilterResultBean.setKey("mrt");
                        if (filterInfo.getFilter_area().get(selectedAreaIndex)
                                .getSub_choice().size() > 0) {
                            goodsFilterResultBean
                                    .setValue(filterInfo.getFilter_area().get(selectedAreaIndex)
                                            .getSub_choice().get(0).getValue());
                        } else {
                            goodsFilterResultBean.setValue(
                                    filterInfo.getFilter_area().get(selectedAreaIndex).getValue()
                            );
                        }

                        selectedResults.add(goodsFilterResultBean);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the value of sub-choice `position` of the current area in the single
                    // "mrt" entry, adding the entry if it is missing.
                    boolean isExist = false;
                    for (int i = 0; i < selectedResults.size(); i++) {
                        if (selectedResults.get(i).getKey().equals("mrt")) {
                            isExist = true;
                            selectedResults.get(i).setValue(
                                    filterInfo.getFilter_area().get(selectedAreaIndex).getSub_choice().get(position).getValue()
                            );
                            break;
                        }
                    }

                    if (!isExist) {
                        GoodsFilterResultBean goodsFilterResultBean = new GoodsFilterResultBean();
                        goodsFilterResultBean.setKey("mrt");
                        goodsFilterResultBean.setValue(
                                filterInfo.getFilter_area().get(selectedAreaIndex).getSub_choice().get(position).getValue()
                        );
                        selectedResults.add(goodsFilterResultBean);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            mrtContainer.setVisibility(View.GONE);
        }
    }

    private void confirmFilter() {
        // Copied before the clear so the spinner-made "mrt" entry survives the rebuild below.
        List<GoodsFilterResultBean> areaFilters = new ArrayList<>() ;
        areaFilters.addAll(selectedResults);

        try {
            selectedResults.clear();
            // spec
            List<GoodsFilterInfoBean.SpecBean> specBeans = filterInfo.getFilter_spec();
            int specCount = specBeans.size();
            for (int i = 0; i < specCount; i++) {
                GoodsFilterInfoBean.SpecBean specBean = specBeans.get(i);
                List<GoodsFilterInfoBean.SpecBean.SpecItemBean> specItemBeans= specBean.getItem() ;
                if (specItemBeans != null && specItemBeans.size() > 0) {
                    int len = specItemBeans.size();
                    for (int j = 0; j  < len; j++) {
                        GoodsFilterInfoBean.SpecBean.SpecItemBean specItemBean = specItemBeans.get(j)  ;

                        // Each selected item other than the "-1" default becomes a pair keyed by
                        // its group's identifier. A group with two selected items yields two
                        // entries with the same key.
                        if (specItemBean.isSelected() && !specItemBean.getValue().equals("-1")) {
                            GoodsFilterResultBean goodsFilterResultBean =
                                    new GoodsFilterResultBean();
                            goodsFilterResultBean.setValue(specItemBean.getValue());
                            goodsFilterResultBean.setKey(specBean.getIdentifier());
                            selectedResults.add(goodsFilterResultBean);
                        }
                    }
                }
            }

            // 区域
            if (areaFilters.size() > 0 ) {
                for (int i = 0; i < areaFilters.size(); i++) {
                    if (areaFilters.get(i).getKey().equals("mrt")) {
                        selectedResults.add(areaFilters.get(i));
                        break;
                    }
                }
            }

            if (listener != null) {
                // The callback receives selectedResults itself, which this view clears and refills
                // on the next reset or confirm.
                listener.onSearch(selectedResults);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
