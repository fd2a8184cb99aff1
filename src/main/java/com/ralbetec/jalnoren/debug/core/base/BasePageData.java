/*
 * Base of the console's page types; the only shared field is the title, which is fixed at
 * construction.
 */
package com.ralbetec.jalnoren.debug.core.base;

/** A page of the console, named by its title. */
public class BasePageData {
    private final String title;

    public BasePageData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
