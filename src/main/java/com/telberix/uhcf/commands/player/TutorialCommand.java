/*
 * Declares a class with no fields, constructors or methods, so it adds no command behavior.
 */
package com.telberix.uhcf.commands.player;

public class TutorialCommand {
}
