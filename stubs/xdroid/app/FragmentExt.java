package xdroid.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import java.util.HashMap;

import xdroid.customservice.CustomServiceResolver;

/**
 * Stand-in for xdroid's FragmentExt: a support Fragment with getFm() (its child fragment manager),
 * getAb() (the activity's support action bar) and custom services, which fall back to the parent
 * fragment's, then the activity's. Its getContext(), and so the context of every view it inflates,
 * is a wrapper of the activity that resolves custom services through this fragment: an event sent
 * from the fragment or one of its views reaches the fragment's EventDispatcher first.
 */
public class FragmentExt extends Fragment implements CustomServiceResolver {
    private final HashMap<String, Object> mServices = new HashMap<>();
    private ServiceContext mContext;

    public FragmentManager getFm() {
        return getChildFragmentManager();
    }

    public ActionBar getAb() {
        Activity activity = getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    @Override
    public Context getContext() {
        Context base = super.getContext();
        if (base == null) {
            return null;
        }
        if (mContext == null || mContext.getBaseContext() != base) {
            mContext = new ServiceContext(base, this);
        }
        return mContext;
    }

    /** Also what onGetLayoutInflater returns, so the fragment's views get getContext(). */
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState).cloneInContext(getContext());
    }

    @Override
    public void putCustomService(String name, Object service) {
        mServices.put(name, service);
    }

    @Override
    public Object getCustomService(String name) {
        Object service = mServices.get(name);
        if (service == null) {
            CustomServiceResolver parent = getParentResolver();
            service = parent != null ? parent.getCustomService(name) : null;
        }
        return service;
    }

    @Override
    public CustomServiceResolver getParentResolver() {
        for (Fragment f = getParentFragment(); f != null; f = f.getParentFragment()) {
            if (f instanceof CustomServiceResolver) {
                return (CustomServiceResolver) f;
            }
        }
        Activity activity = getActivity();
        return activity instanceof CustomServiceResolver ? (CustomServiceResolver) activity : null;
    }

    /** The activity seen through a fragment: custom services come from the fragment. */
    static final class ServiceContext extends ContextWrapper implements CustomServiceResolver {
        private final FragmentExt mFragment;
        private LayoutInflater mInflater;

        ServiceContext(Context base, FragmentExt fragment) {
            super(base);
            mFragment = fragment;
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (mInflater == null) {
                    mInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                }
                return mInflater;
            }
            return super.getSystemService(name);
        }

        @Override
        public void putCustomService(String name, Object service) {
            mFragment.putCustomService(name, service);
        }

        @Override
        public Object getCustomService(String name) {
            return mFragment.getCustomService(name);
        }

        @Override
        public CustomServiceResolver getParentResolver() {
            return mFragment.getParentResolver();
        }
    }
}
