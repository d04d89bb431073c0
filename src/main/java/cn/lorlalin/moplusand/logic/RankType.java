package cn.lorlalin.moplusand.logic;

/** The four level ranks of a space. */
public enum RankType {
	GLAMOUR, FORTURN, SHOW, FANS
}
