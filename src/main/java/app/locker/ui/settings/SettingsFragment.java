package app.locker.ui.settings;

import e.r.f_2;

public final class SettingsFragment extends f_2 {
    @Override
    public void P() {
        super.P();
    }
}
