// Stand-in for BaseRecyclerViewAdapterHelper 3 (LoadMoreModule marker).
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
