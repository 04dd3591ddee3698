// Stand-in for the DDComponent componentlib's ISyringe (not served by any registry): the interface
// the generated *$$Router$$Autowired injectors implement.
package com.luojilab.component.componentlib.router;

public interface ISyringe {

    void inject(Object target);
}
