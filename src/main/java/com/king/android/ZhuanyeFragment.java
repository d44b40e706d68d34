package com.king.android;

import com.king.android.databinding.FragmentZhuanyeBinding;
import com.king.base.fragment.BaseFragment;

/**
 * The 专业队 tab: a plain page with its title and an empty-state text, as the app has no data for it.
 */
public class ZhuanyeFragment extends BaseFragment<FragmentZhuanyeBinding> {

    /**
     * Nothing to set up; the layout holds the whole page.
     */
    @Override
    public void init() {
    }
}
