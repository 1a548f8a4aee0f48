package com.telberix.uhcf.handlers.pvpdamage;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.handlers.pvpdamage.Listener.PvPDamageListener;
import com.telberix.uhcf.utils.FileUtils;

import java.io.File;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class PvPDamageHandler extends Handler implements Listener {

    /*
        This is the class is used to handle players fighting each other and damaging each other, with this class you can lower or increase the damage that players outputting
        For example if this number is set to 1.5 then damage delt to other players are increased by one and a half times,
        if this number is set to 0.5 then damage dealt to other players is lowered by one half.
    */

    //Singleton
    @Getter private static PvPDamageHandler instance;

    /**
     * Multiplier applied to damage between players. It stays 1.0, leaving damage unchanged, when
     * the file cannot be read.
     */
    @Getter private double damagePercentage = 1.0;

    @Getter private final File pvpDamageFile;

    public PvPDamageHandler() {
        instance = this;
        Bukkit.getPluginManager().registerEvents(new PvPDamageListener(), UHCF.getInstance());

        // This must be assigned before initializeConfig, which reads from this file.
        pvpDamageFile = FileUtils.getOrCreateFile(Config.PVPDAMAGE_DIR, "pvpdamage.json");

        initializeConfig();
    }

    //Reads the stored damage percentage from the configuration file
    private void initializeConfig() {

        final String content = FileUtils.readWholeFile(pvpDamageFile);

        if(content == null) return; //If the file content could not be read

        // The file holds only the bare number as text, such as "0.85", in the same form saveConfig
        // writes with String.valueOf.
        damagePercentage = Double.parseDouble(content);
    }

    //Sets the new damage percentage and writes to the configuration file
    public void setNewDamagePercentage(final double newPercentage) {
        // The field is updated before the write, so the listener uses the new value on the next
        // hit.
        damagePercentage = newPercentage;
        saveConfig();
    }

    //Saves the damage percentage into the pvpdamage.json file
    private void saveConfig() {
        FileUtils.writeString(pvpDamageFile, String.valueOf(damagePercentage));
    }
}
