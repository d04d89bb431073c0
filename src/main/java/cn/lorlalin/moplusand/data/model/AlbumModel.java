package cn.lorlalin.moplusand.data.model;

/**
 * The album screen's model. The screen creates it and reads nothing from it yet.
 */
public class AlbumModel {
}
