package com.selvovan.user.presenter;

public interface IPersonalInfoPresenter {

    /**
     * Uploads the image at this local path as the new avatar.
     */
    void uploadPicture(String localPicturePath);

    /**
     * 修改个人信息
     *
     * @param nick_name  用户昵称
     * @param sex        用户性别
     * @param iden_id    自定义身份
     * @param head_url   头像地址
     * @param birth_date 生日時間
     */
    void modifyPersonalInfo(String nick_name, String sex, String iden_id, String head_url, String birth_date);
}
