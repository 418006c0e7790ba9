/*
 * Two presenters feed one screen. GirlsPresenter, kept in the base class's presenter field,
 * delivers the titled list through showGirls, and IntentionPresenter delivers one drawn entry
 * through showIntion. onViewCreated attaches both and calls reload, which starts both loads;
 * onRetry repeats it. showLoading and showGirls both use the adapter that initViews creates. The
 * full-screen spinner appears only while the list is empty, and error code -2 swaps the content
 * for a failure view with no retry button.
 */
package com.gardera.v.friend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.util.ImageLoader;
import app.friend.presenter.GirlsPresenter;
import app.friend.presenter.IntentionPresenter;
import app.friend.view.GirlsView;
import app.friend.view.IntentionView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.covetous.locate.november.R;
import com.gardera.v.base.BaseFragment;
import com.gardera.v.friend.bean.GrilsBean;
import com.gardera.v.friend.bean.IntetionBeam;

/**
 * The blind-box home: its girls in a list, and the girl drawn from the box above it.
 */
public class GirlFriendFragment extends BaseFragment<GirlsPresenter> implements GirlsView, IntentionView {

    /**
     * Created and attached in onViewCreated, then detached and cleared in onDestroyView; reload's
     * null check skips it before creation and after teardown.
     */
    public IntentionPresenter intentionPresenter;
    public BaseQuickAdapter<IntetionBeam, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    public void initViews() {
        RecyclerView list = findView(R.id.friend_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; showGirls fills it through setList, and showLoading tests whether
        // it is empty.
        adapter = new BaseQuickAdapter<IntetionBeam, BaseViewHolder>(R.layout.item_girl, null) {
            @Override
            public void convert(BaseViewHolder holder, IntetionBeam item) {
                holder.setText(R.id.item_girl_name, item.getName());
                holder.setText(R.id.item_girl_desc, item.getDesc());
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view gets fresh presenters attached to this fragment as both GirlsView and
        // IntentionView.
        presenter = new GirlsPresenter();
        presenter.attachView(this);
        intentionPresenter = new IntentionPresenter();
        intentionPresenter.attachView(this);
        // Starts both loads; their results come back through showGirls and showIntion.
        reload();
    }

    /**
     * Loads the blind-box home and a drawn girl again.
     */
    public void reload() {
        if (presenter != null) {
            presenter.loadGirls();
        }
        if (intentionPresenter != null) {
            intentionPresenter.loadIntention();
        }
    }

    @Override
    public void onRetry() {
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (intentionPresenter != null) {
            // Detaches before clearing the field; the null field then makes reload skip this
            // presenter.
            intentionPresenter.detachView();
            intentionPresenter = null;
        }
    }

    @Override
    public void showLoading(String action, String tipMessage) {
        // Once the list has rows, a reload keeps them on screen instead of covering them with the
        // loading view; action and tipMessage are ignored.
        if (adapter.getData().isEmpty()) {
            showLoading(true);
        }
    }

    @Override
    public void showError(String action, int code, String errorMessage) {
        // Only code -2 hides the content and shows a failure view without a retry button; any
        // other code, for example 500, goes to the base class's showErrorMessage.
        if (-2 == code) {
            contentView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showFailure(errorMessage);
        } else {
            showErrorMessage(errorMessage);
        }
    }

    @Override
    public void complete(String action) {
    }

    @Override
    public void showGirls(GrilsBean girls) {
        // Leaves the loading state before the header and the list are filled.
        showContent();
        ((TextView) findView(R.id.friend_title)).setText(girls.getTitle());
        // setList replaces any earlier rows, so a reload does not append duplicates.
        adapter.setList(girls.getList());
    }

    @Override
    public void showIntion(IntetionBeam intetionBeam) {
        ((TextView) findView(R.id.friend_intention)).setText(intetionBeam.getName() + " " + intetionBeam.getDesc());
        // The drawn entry's image goes into its view through the shared image loader.
        ImageLoader.getInstance().display(findView(R.id.friend_intention_img), intetionBeam.getImg());
    }
}
