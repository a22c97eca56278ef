/*
 * Registers services with the app context when the plugin starts: a TopService every time, and
 * location services unless the configuration disables them. The plugin configuration is read from
 * the plugin context, and each flag defaults to false, so everything is registered when the flags
 * are absent. The native location provider can be turned off on its own, while the location
 * service and its four expression resolvers stay registered.
 */
package com.alibaba.sdk.android.services;

import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.el.ELResolverProvider;
import com.alibaba.sdk.android.location.LocationService;
import com.alibaba.sdk.android.location.LocationServiceProvider;
import com.alibaba.sdk.android.location.impl.LocationELResolverProvider;
import com.alibaba.sdk.android.location.impl.LocationServiceImpl;
import com.alibaba.sdk.android.location.impl.NativeLocationServiceProvider;
import com.alibaba.sdk.android.plugin.PluginContext;
import com.alibaba.sdk.android.plugin.config.PluginConfigurations;
import com.alibaba.sdk.android.top.TopService;
import com.alibaba.sdk.android.top.impl.TopServiceImpl;

import java.util.Collections;

public class TopLocationPlugin extends AbstractPlugin {

    @SuppressWarnings("rawtypes")
    @Override
    public void start(AppContext appContext, PluginContext pluginContext) {
        super.start(appContext, pluginContext);

        // Top service
        appContext.registerService(
                new Class[]{TopService.class},
                new TopServiceImpl(),
                Collections.singletonMap("$isv_scope$", "true"));

        PluginConfigurations pluginConfigurations = pluginContext.getPluginConfigurations();

        //Internal Location service
        if (!pluginConfigurations.getBooleanValue("disableLocationService", false)) {
            // With this flag set, LocationService is still registered below, but this plugin
            // supplies no provider for it.
            if (!pluginConfigurations.getBooleanValue("disableNativeLocationServiceProvider", false)) {
                appContext.registerService(
                        new Class[]{LocationServiceProvider.class},
                        new NativeLocationServiceProvider(),
                        Collections.singletonMap("location_provider", "native"));
            }

            // Use Location service
            appContext.registerService(
                    new Class[]{LocationService.class},
                    LocationServiceImpl.INSTANCE,
                    null);

            // The same singleton resolver is registered once per key, so one instance answers for
            // latitude, longitude, accuracy and altitude; only the key property tells the four
            // registrations apart.
            appContext.registerService(
                    new Class[]{ELResolverProvider.class},
                    LocationELResolverProvider.INSTANCE,
                    Collections.singletonMap("key", "latitude"));

            appContext.registerService(
                    new Class[]{ELResolverProvider.class},
                    LocationELResolverProvider.INSTANCE,
                    Collections.singletonMap("key", "longitude"));

            appContext.registerService(
                    new Class[]{ELResolverProvider.class},
                    LocationELResolverProvider.INSTANCE,
                    Collections.singletonMap("key", "accuracy"));

            appContext.registerService(
                    new Class[]{ELResolverProvider.class},
                    LocationELResolverProvider.INSTANCE,
                    Collections.singletonMap("key", "altitude"));
        }

    }

}
