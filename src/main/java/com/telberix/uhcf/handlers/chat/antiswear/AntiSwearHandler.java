/*
 * Censors chat by replacing any word that contains a listed swear with asterisks. The list is
 * filled from Config.ANTISWEAR_WORDS at construction and can be edited at runtime. It is written
 * back to the antiswear file when the handler is disabled, and the static instance is set in the
 * constructor.
 */
package com.telberix.uhcf.handlers.chat.antiswear;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.handlers.manager.Handler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiSwearHandler extends Handler implements Listener {

    public static AntiSwearHandler instance;

    private final List<String> antiSwearWords;

    public AntiSwearHandler() {
        instance = this;

        antiSwearWords = new ArrayList<>();

        loadWords();
    }

    @Override
    public void disable() {
        saveWords();
        // Cleared only after saving, since saveWords writes the current list.
        antiSwearWords.clear();
    }

    public void saveWords() {
        UHCF.getInstance().getAntiswearFile().set("ANTISWEAR.SWEARING_WORDS", antiSwearWords);

        UHCF.getInstance().getAntiswearFile().save();
    }

    public void loadWords() {
        antiSwearWords.addAll(Config.ANTISWEAR_WORDS);
    }

    public void addWord(String word) {
        // Matching here is case-sensitive, so Darn and darn can both be stored.
        if(antiSwearWords.contains(word)) return;

        antiSwearWords.add(word);
    }

    public void removeWord(String word) {
        if(!antiSwearWords.contains(word)) return;

        antiSwearWords.remove(word);
    }

    /**
     * Splits on single spaces and tests each word against every swear, ignoring case and matching
     * by substring. With list [darn], hello darned becomes hello ****** plus a trailing space,
     * which onChat trims.
     */
    public String getFormatted(String sentence) {
        String[] args = sentence.split(" ");
        String newSentence = "";

        if(antiSwearWords.size() == 0) return sentence;

        for(String arg : args) {
            String newWord = "";

            for (String swear : antiSwearWords) {
                if (arg.toLowerCase().contains(swear.toLowerCase())) {
                    newWord = "";

                    for (int i = 0; i < arg.length(); i++) {
                        newWord += "*";
                    }

                    break;
                }
                // Reached only when this swear did not match, so a word matching none keeps its
                // text.
                newWord = arg;
            }

            newSentence += (newWord + " ");
        }

        return newSentence;
    }

    @EventHandler(ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent event) {
        event.setMessage(getFormatted(event.getMessage()).trim());
    }

    public static AntiSwearHandler getInstance() {
        return instance;
    }

    public List<String> getAntiSwearWords() {
        return antiSwearWords;
    }
}
