package com.king.base.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.king.base.utils.Launcher;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base screen: inflates VB from the subclass's type argument, shows it, then calls init(). Requests
 * added to disposables are disposed when the screen is destroyed.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends FragmentActivity {

    protected VB binding;
    protected FragmentActivity thisAtv;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init() so subclasses can use it there.
        thisAtv = this;
        // Index 0 is the first type argument. There is no parent, so the root gets no parent
        // layout params.
        binding = Launcher.inflate(getClass(), 0, getLayoutInflater(), null);
        setContentView(binding.getRoot());
        // Runs after setContentView, so the binding's views are already on screen.
        init();
    }

    public abstract void init();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes every added request.
        disposables.clear();
    }

    public Launcher launch(Class<?> cls) {
        return new Launcher(this, cls);
    }

    public Bundle getIntentData() {
        Bundle extras = getIntent().getExtras();
        // An empty Bundle lets callers use getString/getInt defaults without null checks.
        return extras == null ? new Bundle() : extras;
    }
}
