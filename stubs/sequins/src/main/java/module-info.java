/**
 * Stand-in for the maker's terminal library: only the members that volume-manager calls.
 */
module com.sshtools.sequins {
	exports com.sshtools.sequins;
}
