/**
 * Stand-in for LVM's lvmdbus service: see LvmDbus.
 */
module com.sshtools.volman.lvmdbus {
	requires org.freedesktop.dbus;
	exports com.sshtools.volman.lvmdbus;
	// Opened so dbus-java can reflect on the exported objects and structs.
	opens com.sshtools.volman.lvmdbus;
}
