/*
 * Binds views with ButterKnife and later releases the Unbinder that was returned.
 */
package cn.velnelix.ouyu.interfaces;

import butterknife.Unbinder;

/**
 * ButterKnife 绑定与解绑接口
 */
public interface IButterKnifeInvoker {
    Unbinder butterKnifeInvoke();

    void butterKnifeUnInvoke(Unbinder unbinder);
}
