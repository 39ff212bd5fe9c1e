// Stand-in for Fabric Loader's ModInitializer: the loader creates the mod's main entrypoint and calls this.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
