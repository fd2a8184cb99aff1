/*
 * Exposes the thread manager through the BBModule contract by returning
 * ThreadManagerImpl.getInstance() and reporting a constant name, description and version.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IThreadManager;

/**
 * Description:线程管理模块
 * <br>
 */
public class ThreadModule extends BBModule<IThreadManager> {

    @Override
    protected IThreadManager getModuleImpl() {
        return ThreadManagerImpl.getInstance();
    }

    @Override
    public int getVersionCode() {
        // The numeric version comes from the build configuration, while getVersionName returns a
        // literal that does not follow it.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String desc() {
        return "线程管理组件";
    }

    @Override
    public String getModuleName() {
        return "SDK_ThreadManager";
    }

    @Override
    public String getVersionName() {
        return "1.2.0";
    }

    /**
     * 销毁时调用
     */
    @Override
    public void release() {
    }
}
