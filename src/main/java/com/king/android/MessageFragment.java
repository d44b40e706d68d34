package com.king.android;

import com.king.android.databinding.FragmentMessageBinding;
import com.king.base.fragment.BaseFragment;

/**
 * The 消息 tab: a plain page with its title and an empty-state text, as the app has no data for it.
 */
public class MessageFragment extends BaseFragment<FragmentMessageBinding> {

    /**
     * Nothing to set up; the layout holds the whole page.
     */
    @Override
    public void init() {
    }
}
