/*
 * Sets up header and footer views from resource ids, then pins each at an offset or frees it.
 */
package com.telsavik.stikylib.ui.presentation;

public interface IStickyScrollPresentation {

    void initHeaderView(int headerResId);

    void initFooterView(int footerResId);

    void stickHeader(int offset);

    void stickFooter(int offset);

    void freeHeader();

    void freeFooter();
}
