package I1;

/** The provider's server list (profiles offered by the provider), filled by LoadServersCoroutine. */
public class ServerRepository {
    public static final m2.K_2 servers = m2.x_2.b(N1.t_2.i_2);
}
