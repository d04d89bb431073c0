/*
 * Empty class with no fields or methods, so it holds no data and has no behaviour.
 */
package cn.lorlalin.moplusand.model;

public class Placeholder
{
}
