/*
 * Holds the flag strings that LObserver's constructor matches. Each one turns on a loading shade,
 * its shade-out variant, a loading state, an end-state view or the error message display.
 */
package com.evrolix.appbase.presenter.observer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface ShowFlag {
    String ANIM_SHADE = "show_loading_shade";

    String ANIM_SHADE_OUT = "show_loading_shade_out";

    String ANIM_STATS = "show_loading_stats";

    String STATS = "show_end_stats";

    String MSG = "show_err_msg";
}
