package com.galrifen.psychology;

/**
 * Start-up work that follows migrateUpgradeFlag(): the fact repository reads the upgrade flag
 * once, when it is created.
 */
public class AppSetup {

    /**
     * Create the repository only after migrateUpgradeFlag(); one created earlier keeps the old
     * flag.
     */
    public static void init() {
        FactRepository.getInstance();
    }
}
