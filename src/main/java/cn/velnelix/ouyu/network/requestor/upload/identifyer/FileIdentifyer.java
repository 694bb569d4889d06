/*
 * Base for chained path transformers: addIdentifyer appends to the end of a singly linked chain.
 */
package cn.velnelix.ouyu.network.requestor.upload.identifyer;

public abstract class FileIdentifyer implements IFileIdentifyer {

    protected IFileIdentifyer mIdentifyer;

    @Override
    public void addIdentifyer(IFileIdentifyer identifyer) {
        if (mIdentifyer == null) {
            mIdentifyer = identifyer;
        } else {
            mIdentifyer.addIdentifyer(identifyer);
        }
    }
}
