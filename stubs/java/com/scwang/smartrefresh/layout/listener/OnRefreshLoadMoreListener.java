// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
// (no registry serves the library): both the refresh and the load-more listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
