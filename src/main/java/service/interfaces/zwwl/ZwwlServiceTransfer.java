/*
 * Service locator singleton that maps service keys to implementation class names and builds
 * instances by reflection with their no-argument constructors. Names must be registered with
 * setImplClassName before any getter for that key runs. getImplClass caches instances in
 * implsClassMap, while each typed getter caches in its own field, so the two routes for one key
 * hold separate instances.
 */
package service.interfaces.zwwl;

import java.util.HashMap;
import java.util.Map;

public final class ZwwlServiceTransfer {

    private ZwwlServiceTransfer(){
    }

    /**
     * The holder class is loaded on the first call, so the instance is created once by JVM class
     * initialisation.
     */
    public static ZwwlServiceTransfer $(){
        return ServiceTransferLoader.INSTANCE;
    }

    private static class ServiceTransferLoader{
        private static final ZwwlServiceTransfer INSTANCE = new ZwwlServiceTransfer();
    }

    private Map<String,String> implsClassNameMap = new HashMap<>();
    private Map<String,Object> implsClassMap;

    private INetService iNetService;
    private IShareService iShareService;
    private IXpageConfigService iXpageConfigService;
    private IUserInfoService iUserInfoService;
    private IThrowScreenService iThrowScreenService;


    public static final String SERVICE_IMPL_NETSERVICE = "netservice";
    public static final String SERVICE_IMPL_SHARE = "shareservice";
    public static final String SERVICE_IMPL_CONFIG = "configservice";
    public static final String SERVICE_IMPL_USERINFO = "userinfoservice";
    public static final String SERVICE_IMPL_THROWING_SCREEN = "throwingscreenservice";


    public void setImplClassName(String name, String implClassName){
        implsClassNameMap.put(name, implClassName);
    }

    public <T> T getImplClass(String name){
        if(implsClassMap == null){
            implsClassMap = new HashMap<>();
        }

        Object object = implsClassMap.get(name);
        // A failed instantiation stores null, so the next call tries again.
        if(object == null){
            object = instantiateImpl(object, name);
            implsClassMap.put(name, object);
        }
        return (T)object;
    }

    private <T> T instantiateImpl(T t, String name){
        if(t == null){
            // An unregistered name gives Class.forName a null argument, which throws
            // NullPointerException rather than one of the caught exceptions.
            String className = implsClassNameMap.get(name);
            try{
                return (T)Class.forName(className).newInstance();
            }catch(InstantiationException e){
                e.printStackTrace();
            }catch(IllegalAccessException e){
                e.printStackTrace();
            }catch(ClassNotFoundException e){
                e.printStackTrace();
            }
        }
        // Returns null after a caught failure, or t unchanged when it is already set.
        return t;
    }


    public INetService getiNetService(){
        // Creates the instance on the first successful call and reuses the field afterwards.
        return iNetService = instantiateImpl(iNetService, SERVICE_IMPL_NETSERVICE);
    }

    public IShareService getiShare(){
        return iShareService = instantiateImpl(iShareService, SERVICE_IMPL_SHARE);
    }

    public IXpageConfigService getiConfig(){
        return iXpageConfigService = instantiateImpl(iXpageConfigService, SERVICE_IMPL_CONFIG);
    }

    public IUserInfoService getUserInfo(){
        return iUserInfoService = instantiateImpl(iUserInfoService, SERVICE_IMPL_USERINFO);
    }
    public IThrowScreenService getThrowScreenService(){
        return iThrowScreenService = instantiateImpl(iThrowScreenService, SERVICE_IMPL_THROWING_SCREEN);
    }

}
