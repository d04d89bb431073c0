package cn.lorlalin.moplusand.logic.model;

/**
 * The hall notice that the ranking screen shows in its title switcher. The screen reads no field
 * of it itself.
 */
public class Subscription {
}
