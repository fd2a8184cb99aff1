package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;

/**
 * The app's home page, as HomePageShowManager shows it.
 */
public interface OnHomePageShowListener {

    /** The parameters handed along the interceptor chain. */
    Bundle getHomePageShowParams(boolean isFirst);

    /** Shows the home page; returns whether it was shown. */
    boolean showHomePage(boolean isFirst, Bundle params);
}
