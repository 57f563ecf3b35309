package com.sshtools.volman.core;

/**
 * The file systems that a space can be formatted with and grown in. The lower-case name is the
 * type that mkfs and mount take.
 */
public enum FileSystemType {
	EXT2, EXT3, EXT4
}
