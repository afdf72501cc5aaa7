package com.telsavik.stikylib.provider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.telsavik.stikylib.provider.interfaces.IResourceProvider;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Helper class to provide the access of the context resources using the Attribute typeArray
 */
@ParametersAreNonnullByDefault
public class ResourceProvider implements IResourceProvider {

    private final TypedArray mTypeArray;

    public ResourceProvider(Context context, AttributeSet attrs, int[] styleable) {
        // The typed array is obtained once here and held until recycle(); reads after recycle()
        // are not valid.
        this.mTypeArray = context.obtainStyledAttributes(attrs, styleable);
    }

    @Override
    public int getResourceId(int index) {
        // default id will be 0 if user forgot to include the parameter
        return mTypeArray.getResourceId(index, 0);
    }

    @Override
    public void recycle() {
        mTypeArray.recycle();
    }
}
