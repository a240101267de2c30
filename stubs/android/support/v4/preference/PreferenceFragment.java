package android.support.v4.preference;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Stand-in for the support-v4 PreferenceFragment: a support Fragment listing the preferences
 * inflated by addPreferencesFromResource; getPreferenceManager() finds them by key.
 */
public abstract class PreferenceFragment extends Fragment {
    private static final int FIRST_REQUEST_CODE = 100;

    private Manager preferenceManager;

    public PreferenceManager getPreferenceManager() {
        if (preferenceManager == null) {
            preferenceManager = new Manager(getActivity());
        }
        return preferenceManager;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        Manager manager = (Manager) getPreferenceManager();
        manager.screen = manager.inflateFromResource(getActivity(), preferencesResId, manager.screen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        // This stub binds the screen only when the view is created, so a screen added after that
        // never shows; the platform PreferenceFragment posts a rebind when preferences are set
        // after its view is ready.
        if (preferenceManager != null && preferenceManager.screen != null) {
            preferenceManager.screen.bind(list);
        }
        return list;
    }

    /** A PreferenceManager that finds preferences in the screen this fragment inflated. */
    private static final class Manager extends PreferenceManager {
        PreferenceScreen screen;

        Manager(Activity activity) {
            super(activity, FIRST_REQUEST_CODE);
        }

        @Override
        public Preference findPreference(CharSequence key) {
            return screen == null ? null : screen.findPreference(key);
        }
    }
}
