/*
 * An ARouter provider whose init does no setup work.
 */
package com.dranonor.mame4droid;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The provider behind /mame4droid/ISkillImpl.
 */
public class ISkillImpl implements IProvider {
    @Override
    public void init(Context context) {
    }
}
