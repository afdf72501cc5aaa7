/*
 * Looks up resource ids by attribute index; recycle releases the backing attributes.
 */
package com.telsavik.stikylib.provider.interfaces;

public interface IResourceProvider {

    int getResourceId(int index);

    void recycle();
}
