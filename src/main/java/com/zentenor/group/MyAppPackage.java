/*
 * Each call to createNativeModules builds new module instances around the given context, so two
 * calls give two separate sets, and no view managers are offered. The modules are reached from
 * JavaScript only through their getName() values.
 */
package com.zentenor.group;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the three native modules with React Native. An app adds this package to the packages of
 * its React Native host; JavaScript then finds the modules by their getName().
 */
public class MyAppPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AepsSdkV2Module(reactContext));
        modules.add(new AepsSdkV2ModuleWithCallback(reactContext));
        // The list order, and so the names MyModule, MyModuleWithCallBack and CallNative, is what
        // packageRegistersTheThreeModulesByName checks.
        modules.add(new MyNativeModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
