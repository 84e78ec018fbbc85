/*
 * Returns one fragment per message tab position, creating it on first request and caching it in a
 * static map shared by all callers. Positions 0 to 5 map to instruct, plan, apply, essay, announce
 * and custom fragments. For example, getFragment(3) creates a MessageEssayFragment once, and later
 * calls return that same instance. Any other position returns null and leaves the cache unchanged.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class MessageFragmentFactory {
	public static Map<Integer, BaseFragment> fragmentCache;
	static{
		MessageFragmentFactory.fragmentCache = new HashMap<Integer, BaseFragment>();
	}

	public static BaseFragment getFragment(int pos) {
		BaseFragment fragment = (BaseFragment) MessageFragmentFactory.fragmentCache
				.get(pos);
		if (fragment == null) {
			if (pos == 0) {
				fragment = new MessageInstructFragment();
			} else if (pos == 1) {
				fragment = new MessagePlanFragment();
			} else if (pos == 2) {
				fragment = new MessageApplyFragment();
			} else if (pos == 3) {
				fragment = new MessageEssayFragment();
			}else if(pos == 4){
				fragment = new MessageAnnounceFragment();
			}else if(pos == 5){
				fragment = new MessageCustomFragment();
			}
			// Null is never stored, so an unknown position is looked up again on each call.
			if (fragment != null) {
				MessageFragmentFactory.fragmentCache.put(pos, fragment);
			}
		}
		return fragment;
	}
}
