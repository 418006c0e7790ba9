/*
 * Base fragment whose view is the shared base frame with the subclass layout from getLayoutId
 * placed inside it. onViewCreated binds the loading/error view and sends its refresh to onRetry,
 * then calls initViews. The show helpers switch between content, loading and error.
 * setUserVisibleHint is turned into onVisible and onInvisible hooks, and the presenter is detached
 * when the view or the fragment is destroyed.
 */
package com.gardera.v.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.BasePresenter;

import com.covetous.locate.november.R;
import com.gardera.x.platform.view.LoadingView;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    public View contentView;
    public LoadingView loadingView;
    public int loadingLayoutId, errorLayoutId;

    public P presenter;

    public abstract int getLayoutId();

    /**
     * Returns null while the fragment has no view; the cast is unchecked, so asking for the wrong
     * T fails at the caller's assignment.
     */
    public <T extends View> T findView(int id) {
        if (getView() == null)
            return null;

        return (T) getView().findViewById(id);
    }

    public View findViewById(int resId) {
        return findView(resId);
    }

    /**
     * A fragment with no activity counts as finishing, so callers treat it the same as a closing
     * screen.
     */
    public boolean isActivityFinishing() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.isFinishing();
        }
        return true;
    }

    public void runOnUiThread(Runnable runnable) {
        // The runnable is silently dropped when there is no activity or it is finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().runOnUiThread(runnable);
    }

    public void showLoading(boolean isHiddenContent) {
        // With isHiddenContent false the content stays visible and the loading view shows over it.
        if (isHiddenContent && contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
        }
    }

    public void showContent() {
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void showError(int drawableId, String errorMessage) {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showError(errorMessage, drawableId);
        }
    }

    public void showErrorMessage(String errorMessage) {
        showError(R.mipmap.ic_ltwef_list_aptt_error, errorMessage);
    }

    public void onRetry() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.activity_base, null);
        // A layout id of 0 leaves only the base frame with no content view. Otherwise the subclass
        // layout is inflated without a parent, so MATCH_PARENT params are set before it goes into
        // content_view.
        if (getLayoutId() != 0) {
            contentView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
            if (contentView != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentView.setLayoutParams(lp);
                FrameLayout frameLayout = layoutView.findViewById(R.id.content_view);
                frameLayout.addView(contentView);
            }
        }
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView already returns the view from onCreateView at this point, so the loading view
        // can be found in the base frame.
        loadingView = (LoadingView) findViewById(R.id.base_loading_view);
        loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRetry();
            }
        });

        // initViews runs after loadingView is bound, so loading or error calls made there show.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView normally nulls the presenter first, so this null check keeps detachView
        // from running twice.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView = null;
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    public abstract void initViews();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 记得调用此方法
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, and a hook fires on every call, even when
        // the same value is set twice.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

}
