/*
 * Adapts the persistence manager to the BBModule contract: getModuleImpl hands out the instance
 * from PersistManagerImpl.get(), and the remaining overrides report fixed metadata.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IPersistManager;

/**
 * Description：数据持久化模块
 * <br>
 */
class PersistModule extends BBModule<IPersistManager> {

    @Override
    protected IPersistManager getModuleImpl() {
        return PersistManagerImpl.get();
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String[] listDependencies() {
        // An empty array, not null, declares that this module depends on no other module.
        return new String[0];
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String getModuleName() {
        return "数据持久化插件";
    }

    @Override
    public String getVersionName() {
        return "1.3.0";
    }

    @Override
    public void release() {

    }

}
