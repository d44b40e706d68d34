package com.king.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.king.base.utils.Launcher;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base page: inflates VB from the subclass's type argument, then calls init() once the view exists.
 * Requests added to disposables are disposed when the view is destroyed.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    protected VB binding;
    protected FragmentActivity thisAtv;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container only supplies layout params; the fragment manager attaches the view.
        binding = Launcher.inflate(getClass(), 0, inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, where the fragment is attached, and before init() uses it.
        thisAtv = requireActivity();
        init();
    }

    public abstract void init();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, not the fragment, since the view can be recreated later.
        disposables.clear();
    }

    public Launcher launch(Class<?> cls) {
        // requireContext() throws if the fragment is not attached.
        return new Launcher(requireContext(), cls);
    }
}
