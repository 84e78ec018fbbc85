package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.base.BaseFragment;

/**
 * A message list page of the message screen: the screen's "删除选中" asks the shown page to delete
 * its checked messages.
 */
public abstract class MessageFragment extends BaseFragment {

	public abstract void deleteSelected();
}
