/*
 * Declares an empty class with no fields or methods.
 */
package cn.lorlalin.moplusand.logic;

public class LogicPlaceholder {
}
