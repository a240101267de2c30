/*
 * Supplies the full-profile pages, refreshes the one chosen by type, and releases them all through
 * clear.
 */
package com.zenredor.sirix.social.fullprofile.pagecontroller;

import com.zenredor.sirix.social.fullprofile.pages.PageItem;
import com.zenredor.sirix.social.fullprofile.pages.PageType;

import java.util.List;

public interface PageController {
    List<PageItem<PageType>> getPages();

    public void selectPage(PageType type);

    void clear();
}
