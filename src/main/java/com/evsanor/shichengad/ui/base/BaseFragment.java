/*
 * Gives fragments one shared lifecycle flow and a set of view, text, dialog and image helpers.
 * onAttach stores the context, and onCreate uses it for analytics before passing the arguments to
 * handleArguments. The first onCreateView inflates getLayoutId and calls setupViews, ButterKnife
 * binding, restoreState, initViews and initData in that order. Later onCreateView calls reuse the
 * same root view without calling those hooks again. The helpers look views up in that root view,
 * so they only work after the first inflation.
 */
package com.evsanor.shichengad.ui.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.ImageLoader2;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    /**
     * Kept after the fragment's view is destroyed, so a fragment coming back from the back stack
     * gets the same views and keeps their state.
     */
    protected View rootView;
    protected Context context;
    /** The same context as {@link #context}. */
    protected Context mContext;
    protected LayoutInflater inflater;
    protected Bundle arguments;

    private RequestManager imgLoader;
    private ProgressDialog progressDialog;
    protected FirebaseAnalytics analytics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on onAttach, which runs before onCreate, having already set context.
        analytics=FirebaseAnalytics.getInstance(context);
        arguments = getArguments();
        handleArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A View can have only one parent, so the cached view must leave its old container
            // before the fragment manager adds it to the new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            this.inflater = inflater;

            // Runs before binding, so ButterKnife-bound fields are not yet set inside setupViews.
            setupViews(rootView);
            ButterKnife.bind(this, rootView);

            // Only reached on first inflation; the reuse branch keeps its live views and skips
            // restoreState.
            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            }

            initViews(rootView);
            initData();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the fragment; a later showProgressDialog
        // would build a new one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        imgLoader = null;
        arguments = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, helpers that read context, such as showProgressDialog and
        // applyStatusBarPadding, must not be called.
        this.context = null;
        this.mContext = null;
    }


    protected abstract int getLayoutId();

    /** The activity this fragment is attached to, or null. */
    protected FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * Called from onCreate with the fragment arguments.
     *
     * @param intentArgs the fragment arguments, may be null
     */
    protected void handleArguments(Bundle intentArgs) {
    }

    /**
     * Called after the root view is inflated, before ButterKnife binds it.
     */
    protected void setupViews(View rootView) {}

    /**
     * Called after ButterKnife has bound the views.
     *
     * @param rootView the inflated root view
     */
    protected void initViews(View rootView) {}

    protected void initData() {}

    /**
     * Called when a saved state is present.
     *
     * @param savedInstanceState the saved state
     */
    protected void restoreState(Bundle savedInstanceState) {}


    /**
     * Unchecked cast: a wrong type fails with ClassCastException at the caller's assignment, and
     * calling this before onCreateView throws NullPointerException because rootView is still null.
     */
    protected <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    protected void setTextOrDefault(int textViewId, String content, String defaultText) {
        TextView textView = findView(textViewId);
        // isEmpty counts both null and "" as empty, so content null shows defaultText.
        if (TextUtils.isEmpty(content)) {
            textView.setText(defaultText);
        } else {
            textView.setText(content);
        }
    }


    protected void setTextIfNotEmpty(int textViewId, String content) {
        TextView textView = findView(textViewId);
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }
    }

    /**
     * Only ever hides the view; a view hidden earlier stays GONE when later given content, so
     * callers must call showView to bring it back.
     */
    protected void setTextOrHide(int textViewId, String content) {
        TextView textView = findView(textViewId);
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
        }
    }

    /**
     * Returns null when the fragment has no arguments or the key is absent.
     */
    protected <T extends Serializable> T getSerializableArg(String key) {
        if (arguments == null) {
            return null;
        }
        return (T) arguments.getSerializable(key);
    }

    protected <T extends View> T hideView(int id) {
        T view = findView(id);
        view.setVisibility(View.GONE);
        return view;
    }

    protected <T extends View> T showView(int id) {
        T view = findView(id);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Unlike hideView, INVISIBLE keeps the view's layout space.
     */
    protected void makeViewInvisible(int id) {
        View view = findView(id);
        view.setVisibility(View.INVISIBLE);
    }

    protected void showProgressDialog(String msg) {
        // One dialog is reused across calls, and each call replaces its message.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(context, true);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        // Keeps the instance so the next showProgressDialog reuses it.
        progressDialog.dismiss();
    }

    protected void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, 0);
    }

    protected void loadImage(ImageView imageView, String url, int errorImgResId) {
        // Every overload ends here and shares the one lazily created RequestManager.
        ImageLoader2.loadImage(getImgLoader(), imageView, url, errorImgResId);
    }

    protected void loadImage(int imageViewId, String url) {
        loadImage(imageViewId, url, 0);
    }

    protected void loadImage(int imageViewId, String url, int errorImgResId) {
        ImageView imageView = findView(imageViewId);
        loadImage(imageView, url, errorImgResId);
    }

    /**
     * Created on first use and bound to the host activity, so it needs the fragment to be
     * attached; onDestroy drops it.
     */
    public synchronized RequestManager getImgLoader() {
        if (imgLoader == null) {
            imgLoader = Glide.with(getActivity());
        }
        return imgLoader;
    }

    /**
     * Returns the status bar height, or 0 if it cannot be read.
     */
    @SuppressLint({"ObsoleteSdkInt", "PrivateApi"})
    private static int getStatusBarHeight(Context context) {
        // Stays 0 below API 19 or when any reflective step throws.
        int statusHeight = 0;
        // Reads the hidden status_bar_height dimen through reflection
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                // The hidden field holds the resource id, which is read as an object and parsed
                // back to an int.
                int heightId = Integer.parseInt(clazz.getField("status_bar_height")
                        .get(object).toString());
                statusHeight = context.getResources()
                        .getDimensionPixelSize(heightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }


    protected void applyStatusBarPadding() {
        // Replaces all padding: with a 72 px status bar, top becomes 72 and left, right and bottom
        // become 0.
        rootView.setPadding(0, getStatusBarHeight(context), 0, 0);
    }
}
