/*
 * Company directory entry that toContactor converts into a Contactor.
 */
package cn.velnelix.ouyu.database.entity;

public class CompanyContactor {
    public String account;
    public String number_name;
    public String vip_status;
    public String client_type;
    public String user_type;
    public String description;
    /**
     * user_type "0" becomes a friend (type 2, status 1). Any other value, null included, becomes a
     * device (type 1, status 2) that also gets company_name. is_vip is true only when vip_status
     * is "1".
     */
    public Contactor toContactor(String company_name){
        Contactor contactor = new Contactor();
        contactor.user_name = account;
        contactor.display_name = number_name;
        contactor.client_type = client_type;
        contactor.is_vip = "1".equals(vip_status);
        contactor.type = "0".equals(user_type)?2:1;
        contactor.status = contactor.type == 2?1:2;
        if(contactor.type == 1){
            contactor.company_name = company_name;
        }
        return contactor;
    }
}
