/*
 * Toggles the tapped label row in the label activity's adapter, using the list position directly
 * as the adapter index.
 */
package com.pelrerex.xyd.activity.crm;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CommenLabelItemClickListener implements OnItemClickListener
{
	final CommenLabelActivity activity;
	CommenLabelItemClickListener(CommenLabelActivity that)
	{
		activity=that;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id)
	{
		activity.labelAdapter.toggleItem(position);
	}
}
