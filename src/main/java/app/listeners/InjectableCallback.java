package app.listeners;

import android.content.Context;

public class InjectableCallback implements b.b_2 {

    public final InjectableBaseActivity owner;

    public InjectableCallback(InjectableBaseActivity owner) {
        this.owner = owner;
    }

    /**
     * The context argument is ignored. Every call forwards to the owner's inject.
     */
    @Override
    public void a(Context context) {
        owner.inject();
    }
}
