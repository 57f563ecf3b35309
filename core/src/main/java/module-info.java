/**
 * Declares the core module, which exports its one package, looks up five kinds of provider factory
 * through ServiceLoader and itself provides the mount, user and remote factories.
 */
module com.sshtools.volman.core {
	// Transitive, so modules that read core also read these, whose types such as Progress and the
	// JSON configuration appear in core's public methods.
	requires transitive com.sshtools.sequins;
	requires transitive java.json;
	requires jdk.httpserver;
	exports com.sshtools.volman.core;

	// The context looks the providers up through ServiceLoader, which requires these declarations.
	uses com.sshtools.volman.core.StorageProviderFactory;
	uses com.sshtools.volman.core.MountProviderFactory;
	uses com.sshtools.volman.core.UserProviderFactory;
	uses com.sshtools.volman.core.ShareProviderFactory;
	uses com.sshtools.volman.core.RemoteProviderFactory;
	provides com.sshtools.volman.core.MountProviderFactory with com.sshtools.volman.core.LinuxMountProviderFactory;
	provides com.sshtools.volman.core.UserProviderFactory with com.sshtools.volman.core.LinuxUserProviderFactory;
	provides com.sshtools.volman.core.RemoteProviderFactory with com.sshtools.volman.core.HttpRemoteProviderFactory;
}
