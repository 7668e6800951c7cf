/*
 * Mutable holder for one album's saved slideshow settings, set and read only through its getters
 * and setters; ViewSlides looks one up by name and reads its name, frame, transition, media type
 * and audio path.
 */
package com.wellarex.slideshowvideomaker;

public final class AlbumInfo {
	private String id;
	private String albumName;
	/**
	 * A value of 1 makes ViewSlides treat filePath as a file-system audio path; any other value
	 * makes it open filePath as an asset.
	 */
	private int mediaType;
	/**
	 * Zero means ViewSlides shows no frame overlay.
	 */
	private int frameId;
	private String filePath;
	private int transformer;
	private String label;

	public final int getFrameId() {
		return frameId;
	}

	public final void setFrameId(int frameId) {
		this.frameId = frameId;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final int getMediaType() {
		return mediaType;
	}

	public final void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getAlbumName() {
		return albumName;
	}

	public final void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final int getTransformer() {
		return transformer;
	}

	public final void setTransformer(int transformer) {
		this.transformer = transformer;
	}

}
