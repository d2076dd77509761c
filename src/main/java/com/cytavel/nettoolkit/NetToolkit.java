/*
 * Exposes network checks as RxJava Observables: TCP connect, ping, traceroute, gateway, local DNS,
 * domain resolution, local and public IP, nslookup and iperf. Each helper does its blocking work
 * inside subscribe on the io scheduler and delivers results on the Android main thread. The TCP
 * and traceroute helpers configure a shared object from getInstance while holding that class's
 * lock. diagnose fills one NetDiagnose record with device data at call time. It then passes that
 * record through local network lookups, a TCP test, pings, a traceroute and the public IP query in
 * that order, with each stage setting its own fields on the same instance.
 */
package com.cytavel.nettoolkit;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cytavel.nettoolkit.entity.DnsLookup;
import com.cytavel.nettoolkit.entity.NetDiagnose;
import com.cytavel.nettoolkit.entity.OutIp;
import com.cytavel.nettoolkit.entity.TcpConnect;
import com.cytavel.nettoolkit.tool.Iperf3;
import com.cytavel.nettoolkit.tool.NsLookup;
import com.cytavel.nettoolkit.utils.NetToolkitUtils;
import com.netease.LDNetDiagnoService.LDNetPing;
import com.netease.LDNetDiagnoService.LDNetSocket;
import com.netease.LDNetDiagnoService.LDNetTraceRoute;
import com.netease.LDNetDiagnoUtils.InnerUtils;
import com.netease.LDNetDiagnoUtils.LDNetUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static methods; each call builds a new cold Observable, so nothing runs until
 * subscription and every new subscription repeats the whole probe.
 */
public class NetToolkit {
    /**
     * Endpoint queried by getOutIp; its response body is used only when it carries code "0" and a
     * data object.
     */
    private static final String CYTAVEL_IP_URL = "https://ip.company.example/service/getIpInfo";
    /**
     * diagnose pings every entry here, in this order, right after the target domain and before the
     * local DNS servers and gateway.
     */
    public static final String[] CYTAVEL_GATEWAY_ARRAY = new String[]{
            "bike.company.example", "ebike.company.example",
            "taxiapi.company.example", "rapi.company.example",
            "bos.company.example", "rbos.company.example",
    };

    /**
     * tcp conn
     *
     * @param host host
     * @return tcp conn list
     */
    public static Observable<List<TcpConnect>> tcpConnect(final String host) {
        // Resolution happens inside subscribe, so it runs on the io thread; a host that resolves
        // to no addresses ends the stream with onError instead of an empty list.
        return Observable.create(new ObservableOnSubscribe<List<TcpConnect>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<TcpConnect>> emitter) throws Exception {
                Map<String, Object> map = LDNetUtil.getDomainIp(host);
                // getDomainIp returns a map; the resolved addresses are read under the key
                // remoteInet, and a null value means resolution failed.
                final InetAddress[] addresss = (InetAddress[]) map.get("remoteInet");
                if (addresss == null) {
                    // Exceptions.propagate wraps the plain Throwable in a RuntimeException;
                    // throwing it from subscribe makes Observable.create deliver it through
                    // onError.
                    throw Exceptions.propagate(new Throwable("parse host's ip failed"));
                }
                // Textual forms of the resolved addresses, in the same order as the InetAddress
                // array, are handed to the socket object together with that array.
                List<String> list = new ArrayList<>();
                for (InetAddress address : addresss) {
                    list.add(address.getHostAddress());
                }

                // Gathers every progress update plus the final result in arrival order; the
                // failure check and the parsing both read this combined text, not just the final
                // result.
                final StringBuilder sb = new StringBuilder();
                // The object from getInstance is configured through its fields before exec;
                // holding the class lock keeps a second subscription from replacing the targets,
                // flag or listener between this setup and the exec call.
                synchronized (LDNetSocket.class) {
                    LDNetSocket instance = LDNetSocket.getInstance();
                    instance._remoteInet = addresss;
                    instance._remoteIpList = list;
                    instance.isCConn = true;
                    instance.initListener(new LDNetSocket.LDNetSocketListener() {
                        @Override
                        public void OnNetSocketFinished(String result) {
                            sb.append(result);
                            String s = sb.toString();
                            // After the subscriber disposes, the collected text is dropped and
                            // nothing is emitted.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            // The failure marker can appear anywhere in the combined text,
                            // including earlier updates, and then the whole run becomes an error
                            // that names the requested host.
                            if (s.contains("connect to host failed")) {
                                emitter.onError(new Throwable(String.format("connect to host '%s' failed", host)));
                            } else {
                                // On success the text is parsed into lines, converted to
                                // TcpConnect entries and emitted once, followed by completion.
                                List<String> hostLines = InnerUtils.parseTcpConnect(s);
                                emitter.onNext(NetToolkitUtils.transformTcpConnect(hostLines));
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void OnNetSocketUpdated(String logInfo) {
                            sb.append(logInfo);
                        }
                    });
                    // exec is invoked while the class lock is still held, so the setup above and
                    // the call that consumes it cannot interleave with another subscriber.
                    instance.exec(host);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits once from the finish callback: a null or empty result gives an empty ArrayList,
     * otherwise a fixed-size Arrays.asList list of the result's lines, so callers must copy it
     * before adding.
     */
    public static Observable<List<String>> ping(String host) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<String>> emitter) throws Exception {
                LDNetPing ping = new LDNetPing(new LDNetPing.LDNetPingListener() {
                    @Override
                    public void OnNetPingFinished(String result) {
                        List<String> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(result)) {
                            // Example: "a\nb\n" becomes [a, b], because String.split drops
                            // trailing empty strings.
                            list = Arrays.asList(result.split("\n"));
                        }
                        emitter.onNext(list);
                        emitter.onComplete();
                    }
                }, 4);
                ping.exec(host, false);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A single LDNetPing and listener serve every host; the listener appends each finished
     * result's lines to the shared pings list, so output from all hosts ends up in one flat list.
     */
    public static Observable<List<String>> ping(final List<String> hosts) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<String>> emitter) throws Exception {
                final List<String> pings = new ArrayList<>();
                LDNetPing ping = new LDNetPing(new LDNetPing.LDNetPingListener() {
                    @Override
                    public void OnNetPingFinished(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            pings.addAll(Arrays.asList(result.split("\n")));
                        }
                    }
                }, 4);
                // Hosts are pinged one after another in list order; an empty hosts list skips
                // straight to emitting an empty list.
                for (String host : hosts) {
                    ping.exec(host, false);
                }
                // Emission follows directly after the loop returns, so the list contains exactly
                // the lines the listener appended during the exec calls.
                emitter.onNext(pings);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * traceroute
     *
     * @param host host
     * @return traceroute list
     */
    public static Observable<List<String>> traceRoute(String host) {
        // Like tcpConnect, this configures the shared object from getInstance under its class
        // lock, collects text through a listener and emits once when the trace finishes.
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<String>> emitter) throws Exception {
                final StringBuilder sb = new StringBuilder();
                synchronized (LDNetTraceRoute.class) {
                    LDNetTraceRoute instance = LDNetTraceRoute.getInstance();
                    instance.isCTrace = true;
                    instance.initListenter(new LDNetTraceRoute.LDNetTraceRouteListener() {
                        @Override
                        public void OnNetTraceUpdated(String logInfo) {
                            // Updates containing *** get a newline added; other updates are
                            // appended unchanged, so they are split into lines only where their
                            // own text already has newlines.
                            if (logInfo.contains("***")) {
                                sb.append(logInfo).append("\n");
                            } else {
                                sb.append(logInfo);
                            }
                        }

                        @Override
                        public void OnNetTraceFinished() {
                            // The finished text is split into lines and each line is normalised in
                            // place before the array is emitted as a fixed-size list.
                            String[] split = sb.toString().split("\n");
                            int length = split.length;
                            for (int i = 0; i < length; i++) {
                                split[i] = split[i].trim().replaceFirst(": +", ":").replaceAll(" +", "  ");
                            }
                            emitter.onNext(Arrays.asList(split));
                            emitter.onComplete();
                        }
                    });
                    instance.startTraceRoute(host);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * gateway
     *
     * @param context context
     * @return gateway, or 0.0.0.0
     */
    public static Observable<String> getGateway(Context context) {
        // The cast runs on the calling thread, so a context whose getApplicationContext is not an
        // Application fails at once with ClassCastException instead of through the stream.
        final Application app = (Application) context.getApplicationContext();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String type = LDNetUtil.getNetWorkType(context);
                // Any network type other than WIFI, including mobile data, emits this placeholder
                // without probing the gateway.
                String gateway = "0.0.0.0";
                if ("WIFI".equals(type)) {
                    gateway = LDNetUtil.pingGateWayInWifi(app);
                }
                emitter.onNext(gateway);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * local dns
     *
     * @return local dns list, contains dns1 and dns2
     */
    public static Observable<List<String>> getLocalDns() {
        // Always emits a two-element list, dns1 then dns2, exactly as getLocalDns returns them,
        // with no filtering of empty values.
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                emitter.onNext(Arrays.asList(LDNetUtil.getLocalDns("dns1"), LDNetUtil.getLocalDns("dns2")));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * domain resolution results
     *
     * @param domain domain
     * @return domain resolution result list
     */
    public static Observable<List<String>> getDomainIpList(final String domain) {
        // Unlike tcpConnect, a failed resolution is not an error here: a null or empty address
        // array yields an empty list, and addresses with blank text are skipped.
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                Map<String, Object> domainIp = LDNetUtil.getDomainIp(domain);
                InetAddress[] addresss = (InetAddress[]) domainIp.get("remoteInet");
                List<String> list = new ArrayList<>();
                if (addresss != null && addresss.length > 0) {
                    for (InetAddress address : addresss) {
                        if (!TextUtils.isEmpty(address.getHostAddress())) {
                            list.add(address.getHostAddress());
                        }
                    }
                }
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * local ip
     *
     * @param context context
     * @return local ip, or 0.0.0.0
     */
    public static Observable<String> getLocalIp(Context context) {
        // The Application is obtained and cast on the calling thread; the lookups themselves run
        // on the io thread.
        final Application app = (Application) context.getApplicationContext();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Boolean hasNet = LDNetUtil.isNetworkConnected(app);
                String type = LDNetUtil.getNetWorkType(app);
                String ip = "0.0.0.0";
                // When connected, WIFI uses the Wi-Fi lookup and every other type uses the mobile
                // lookup; when offline, the placeholder stays.
                if (hasNet) {
                    if ("WIFI".equals(type)) {
                        ip = LDNetUtil.getLocalIpByWifi(app);
                    } else {
                        ip = LDNetUtil.getLocalIpBy3G();
                    }
                } else {
                    ip = "0.0.0.0";
                }
                if (TextUtils.isEmpty(ip)) {
                    ip = "0.0.0.0";
                }
                emitter.onNext(ip);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * out ip
     *
     * @return ip info
     */
    public static Observable<OutIp> getOutIp() {
        return Observable.create(new ObservableOnSubscribe<OutIp>() {
            @Override
            public void subscribe(ObservableEmitter<OutIp> emitter) throws Exception {
                // Fallback record, parsed when the request fails, answers with a status other than
                // 200, or returns a code other than "0"; errors inside the try therefore never
                // reach the subscriber.
                String json = "{\"ip\": \"0.0.0.0\"}";
                InputStream in = null;
                try {
                    URL url = new URL(CYTAVEL_IP_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Connect and read each allow up to 30 seconds, so a stalled request can hold
                    // the io thread for about a minute before the fallback is used.
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.setRequestProperty("User-Agent", "Chrome/75.0.3770.100");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setUseCaches(false);

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        in = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are rejoined with newlines before JSONObject parses the whole
                            // body.
                            sb.append(line).append("\n");
                        }
                        JSONObject root = new JSONObject(sb.toString());
                        // getString throws when code is absent; the catch below then keeps the
                        // fallback JSON.
                        if ("0".equals(root.getString("code"))) {
                            JSONObject data = root.getJSONObject("data");
                            // Only the data object is kept, serialised back to text and given to
                            // parseOutIp in place of the fallback.
                            json = data.toString();
                        }
                    }
                } catch (Exception e) {
                    // Every failure is only printed; the stream still emits a record built from
                    // whichever JSON was set last.
                    e.printStackTrace();
                } finally {
                    // Only the response stream is closed, and a failure while closing is ignored
                    // so it cannot stop the emission below.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
                emitter.onNext(NetToolkitUtils.parseOutIp(json));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * nslookup
     *
     * @param domain domain
     * @return nslookup list
     */
    public static Observable<List<DnsLookup>> nslookup(final String domain) {
        // Delegates to NsLookup.lookup; anything it throws inside subscribe reaches subscribers as
        // onError.
        return Observable.create(new ObservableOnSubscribe<List<DnsLookup>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DnsLookup>> emitter) throws Exception {
                emitter.onNext(NsLookup.lookup(domain));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * iperf
     *
     * @param context  context
     * @param hostIp   host ip
     * @param hostPort host port
     * @return iperf result
     */
    public static Observable<String> iperf(Context context, final String hostIp, final int hostPort) {
        // Unlike the other helpers, this one catches every Throwable itself and reports it only
        // while the subscriber is still attached.
        final Application app = (Application) context.getApplicationContext();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    String ret = Iperf3.testHost(app, hostIp, hostPort);
                    if (TextUtils.isEmpty(ret)) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(String.format("iperf test server '%s:%s' failed", hostIp, hostPort)));
                        }
                    } else {
                        emitter.onNext(ret);
                        emitter.onComplete();
                    }
                } catch (Throwable throwable) {
                    // Errors such as OutOfMemoryError are caught here too and delivered as
                    // onError, unless the subscriber has already disposed.
                    if (!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * net diagnose
     *
     * @param context               context
     * @param applicationCode       applicationCode
     * @param applicationName       applicationName
     * @param applicationVersion    applicationVersion
     * @param userId                userId
     * @param machineId             machineId
     * @param domain                domain
     * @param operator              operator
     * @param isoCountryCode        iso country code
     * @param mobileCountryCode     mobile country code
     * @param mobileNetworkCode     mobile network code
     * @return net diagnose
     */
    public static Observable<NetDiagnose> diagnose(Context context, String applicationCode, String applicationName, String applicationVersion, String userId, String machineId, final String domain, String operator, String isoCountryCode, String mobileCountryCode, String mobileNetworkCode) {
        // Fields that need no network are filled synchronously when diagnose is called, before any
        // subscription; the stages below then each set their own fields on this same instance and
        // pass it on.
        final Application app = (Application) context.getApplicationContext();
        final NetDiagnose diagnose = new NetDiagnose();
        diagnose.setApplication_code(applicationCode);
        diagnose.setApplication_name(applicationName);
        diagnose.setApplication_version(applicationVersion);
        diagnose.setUser_id(userId);
        diagnose.setRemote_domain(domain);
        diagnose.setMachine_id(machineId);
        diagnose.setOperator(operator);
        diagnose.setIso_country_code(isoCountryCode);
        diagnose.setMobile_country_code(mobileCountryCode);
        diagnose.setMobile_network_code(mobileNetworkCode);
        // Example: SDK_INT 29 with RELEASE "10" gives "Android 29(10)".
        diagnose.setSystem_version(String.format("Android %s(%s)", Build.VERSION.SDK_INT, Build.VERSION.RELEASE));
        // Joined as manufacturer:brand:model with colons and no spaces.
        diagnose.setMachine_type(Build.MANUFACTURER + ":" + Build.BRAND + ":" + Build.MODEL);
        // The map body runs on the io thread selected by the final subscribeOn, because just emits
        // on the subscribing thread.
        return Observable.just(diagnose).map(new Function<NetDiagnose, NetDiagnose>() {
            @Override
            public NetDiagnose apply(NetDiagnose d) throws Exception {
                Boolean hasNet = LDNetUtil.isNetworkConnected(app);
                String type = LDNetUtil.getNetWorkType(app);
                String localIp = "0.0.0.0";
                String gateway = "";
                String dns = "";
                String dnsList = "";
                if (hasNet) {
                    if ("WIFI".equals(type)) {
                        localIp = LDNetUtil.getLocalIpByWifi(app);
                        gateway = LDNetUtil.pingGateWayInWifi(app);
                    } else {
                        localIp = LDNetUtil.getLocalIpBy3G();
                    }
                    String dns1 = LDNetUtil.getLocalDns("dns1");
                    String dns2 = LDNetUtil.getLocalDns("dns2");
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(dns1)) {
                        sb.append(dns1).append(",");
                    }
                    if (!TextUtils.isEmpty(dns2)) {
                        sb.append(dns2).append(",");
                    }
                    if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    dnsList = sb.toString();
                    // Resolved addresses are joined the same way; the trailing comma is deleted
                    // only when at least one address was added, so a failed lookup leaves an empty
                    // string.
                    Map<String, Object> domainResult = LDNetUtil.getDomainIp(domain);
                    sb = new StringBuilder();
                    InetAddress[] addresss = (InetAddress[]) domainResult.get("remoteInet");
                    if (addresss != null && addresss.length > 0) {
                        for (InetAddress address : addresss) {
                            sb.append(address.getHostAddress()).append(",");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    dns = sb.toString();
                }
                d.setNetworking_type(type);
                d.setLocal_ip(localIp);
                d.setLocal_gateway(gateway);
                d.setLocal_dns(dnsList);
                d.setDns_resolution_results(dns);
                return d;
            }
        }).flatMap(new Function<NetDiagnose, ObservableSource<NetDiagnose>>() {
            @Override
            public ObservableSource<NetDiagnose> apply(final NetDiagnose data) throws Exception {
                // A failed TCP test becomes an empty list so the chain carries on; the ping and
                // traceroute stages use the same fallback.
                return tcpConnect(domain).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<TcpConnect>>>() {
                    @Override
                    public ObservableSource<? extends List<TcpConnect>> apply(Throwable throwable) throws Exception {
                        return Observable.just(new ArrayList<TcpConnect>());
                    }
                }).flatMap(new Function<List<TcpConnect>, ObservableSource<NetDiagnose>>() {
                    @Override
                    public ObservableSource<NetDiagnose> apply(List<TcpConnect> tcpConnects) throws Exception {
                        // Each helper observes on the main thread, so this setter and every later
                        // stage function run there, while the helpers' own network work still
                        // subscribes on io.
                        data.setTcp_connect(tcpConnects);
                        return Observable.just(data);
                    }
                });
            }
        }).flatMap(new Function<NetDiagnose, ObservableSource<NetDiagnose>>() {
            @Override
            public ObservableSource<NetDiagnose> apply(final NetDiagnose data) throws Exception {
                // Ping targets: the domain, then the fixed host list, then each local DNS server,
                // then the gateway; with two DNS servers on Wi-Fi that is 1 + 6 + 2 + 1 = 10
                // hosts.
                List<String> urlList = new ArrayList<>();
                urlList.add(domain);
                urlList.addAll(Arrays.asList(CYTAVEL_GATEWAY_ARRAY));
                String ldnsString = data.getLocal_dns();
                if (!TextUtils.isEmpty(ldnsString)) {
                    // A single server has no comma and is added whole; otherwise the string is
                    // split into its servers.
                    if (!ldnsString.contains(",")) {
                        urlList.add(ldnsString);
                    } else {
                        urlList.addAll(Arrays.asList(ldnsString.split(",")));
                    }
                }
                // The gateway is pinged only on Wi-Fi and only when the lookup returned one; on
                // other networks it is still the empty string.
                if ("WIFI".equals(data.getNetworking_type()) && !TextUtils.isEmpty(data.getLocal_gateway())) {
                    urlList.add(data.getLocal_gateway());
                }
                // All targets are pinged in one call, so their lines arrive as one flat list with
                // no separate entry per host.
                return ping(urlList).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<String>>>() {
                    @Override
                    public ObservableSource<? extends List<String>> apply(Throwable throwable) throws Exception {
                        return Observable.just(new ArrayList<String>());
                    }
                }).flatMap(new Function<List<String>, ObservableSource<NetDiagnose>>() {
                    @Override
                    public ObservableSource<NetDiagnose> apply(List<String> list) throws Exception {
                        data.setPing(list);
                        return Observable.just(data);
                    }
                });
            }
        }).flatMap(new Function<NetDiagnose, ObservableSource<NetDiagnose>>() {
            @Override
            public ObservableSource<NetDiagnose> apply(final NetDiagnose data) throws Exception {
                return traceRoute(domain).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<String>>>() {
                    @Override
                    public ObservableSource<? extends List<String>> apply(Throwable throwable) throws Exception {
                        return Observable.just(new ArrayList<String>());
                    }
                }).flatMap(new Function<List<String>, ObservableSource<NetDiagnose>>() {
                    @Override
                    public ObservableSource<NetDiagnose> apply(List<String> traceroutes) throws Exception {
                        // An empty list here means the traceroute failed or produced no lines.
                        data.setTraceroute(traceroutes);
                        return Observable.just(data);
                    }
                });
            }
        }).flatMap(new Function<NetDiagnose, ObservableSource<NetDiagnose>>() {
            @Override
            public ObservableSource<NetDiagnose> apply(final NetDiagnose data) throws Exception {
                // getOutIp has no error fallback here; it handles request failures itself by
                // emitting the placeholder record, and its result completes the record emitted to
                // the caller.
                return getOutIp().flatMap(new Function<OutIp, ObservableSource<NetDiagnose>>() {
                    @Override
                    public ObservableSource<NetDiagnose> apply(OutIp outIp) throws Exception {
                        data.setOutipdata(outIp);
                        return Observable.just(data);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
