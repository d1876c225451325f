/*
 * Shows a searchable list of area-code entries and returns the entry the user taps to the hosting
 * activity. setupList stores the full list and builds the adapter, and filterList narrows the
 * list. A query that arrives before setupList waits in pendingQuery until the adapter exists. The
 * adapter's Filter matches against the full countryList, publishes the matches into its own items
 * copy and toggles the no-result label. A tap puts the code in the "quhao" extra, sets RESULT_OK
 * and finishes the activity.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.AreaCodeBean;
import com.evsanor.shichengad.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AreaCodeSearchFragment extends BaseFragment{
    /**
     * Full, unfiltered list. Every filter pass scans this list rather than the adapter's items, so
     * both narrowing and widening a query start from the complete set.
     */
    private List<AreaCodeBean> countryList;
    private AreaCodeAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_no_result)
    TextView mTvNoResult;
    /**
     * Lowercased query received before setupList ran; null means no query is waiting.
     */
    private String pendingQuery;

    /**
     * Needs the views to be bound already because it uses mRecyclerView. countryList must be
     * assigned before the adapter is built, since the adapter's constructor copies it.
     */
    public void setupList(List<AreaCodeBean> chars) {
        countryList = chars;
        adapter = new AreaCodeAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // Replays a query that came in early. An empty pending query matches every entry, because
        // startsWith("") is true.
        if (pendingQuery != null) {
            adapter.getFilter().filter(pendingQuery);
        } 
    }

    public void filterList(String str) {
        if (countryList == null) {
            // The list is not set yet; the query is applied in setupList
            pendingQuery = str.toLowerCase();
        } else if (!TextUtils.isEmpty(str)) {
            // The lowercased query is used both as the pinyin prefix and as the substring searched
            // in the country name. An empty query skips this branch, so the rows on screen stay as
            // they were.
            adapter.getFilter().filter(str.toLowerCase());
        } 
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_areacode_search_city;
    }

    private class AreaCodeAdapter extends RecyclerView.Adapter<AreaCodeAdapter.CityViewHolder> implements Filterable {
        private List<AreaCodeBean> items = new ArrayList<>();
        private Filter filter;

        public AreaCodeAdapter() {
            items.clear();
            items.addAll(countryList);
        }

        @Override
        public Filter getFilter() {
            // The Filter is created once and reused on later calls. Android runs performFiltering
            // on a worker thread and publishResults on the main thread, and only publishResults
            // touches items and the views.
            if (filter == null) filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<AreaCodeBean> filterList = new ArrayList<>();
                    for (AreaCodeBean city : countryList) {
                        // An entry matches if its pinyin starts with the query or its country name
                        // contains it. For example, query "ab" keeps an entry with pinyin "abc",
                        // and drops one with pinyin "xab" unless its country name contains "ab".
                        if (city.getPinyin().startsWith(constraint.toString())||city.getCountry().contains(constraint)) {
                            filterList.add(city);
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;

                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    ArrayList<AreaCodeBean> filterList = (ArrayList<AreaCodeBean>) results.values;
                    items.clear();
                    items.addAll(filterList);
                    // When hidden, the no-result label is set INVISIBLE rather than GONE, so it
                    // keeps its space in the layout.
                    if(results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(CityViewHolder holder, int position) {
            holder.countryView.setText(items.get(position).getCountry());
            // The code is shown with a leading "+", but it is returned to the caller without one.
            holder.codeView.setText("+"+items.get(position).getAreacode());
        }

        @Override
        public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CityViewHolder holder = new CityViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_city, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. NO_POSITION means the holder is no
                    // longer tied to a row, so the click is dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent();
                    intent.putExtra("quhao",""+items.get(pos).getAreacode());
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
            });

            return holder;
        }

        class CityViewHolder extends RecyclerView.ViewHolder {
            private TextView countryView;
            private TextView codeView;

            public CityViewHolder(View itemView) {
                super(itemView);
                countryView = (TextView) itemView.findViewById(R.id.tv_name);
                codeView = (TextView) itemView.findViewById(R.id.tv_code);
            }

        }
    }

}
