/*
 * Mirrors an order-details reply so Gson can fill it. return_data holds the order's status, prices
 * and invoice texts as strings, plus nested objects for the seller and its service accounts, the
 * delivery address, the product lines and a share coupon. There are only getters: Gson sets the
 * private fields by reflection, and each field name must match its JSON key exactly, including
 * kefu_josn and ture_name. A missing key leaves its field null, so callers must check nested
 * objects and lists before using them.
 */
package com.sellenex.bean.bean;

import java.util.List;

/**
 * A shop order's details, the whole reply of shop/order_info (filled by Gson).
 */
public class DingDanBean1 {
    /**
     * Null when the reply carries no return_data object; top-level keys other than this one are
     * not kept.
     */
    private ReturnDataBean return_data;

    public ReturnDataBean getReturn_data() {
        return return_data;
    }

    /**
     * The nested classes are static, so Gson can create them without an outer instance.
     */
    public static class ReturnDataBean {
        private SellerInfoBean seller_info;
        private AddressInfoBean address_info;
        private ProductInfoBean product_info;
        private ShareCouponBean share_coupon;
        /**
         * Every value here, prices and counts included, is a string as sent; a total_price such as
         * "12.50" has to be parsed before any arithmetic.
         */
        private String order_no;
        /**
         * order_status and pay_status are separate strings, and no code here interprets them.
         */
        private String order_status;
        private String pay_status;
        private String express_company;
        private String express_no;
        private String post_time;
        private String deliver_method;
        private String pay_method;
        private String is_invoice;
        private String invoice_title;
        private String invoice_content;
        private String courier_fee;
        private String discount_fee;
        private String total_price;
        private String use_integral;
        private String integral;

        public SellerInfoBean getSeller_info() {
            return seller_info;
        }

        public AddressInfoBean getAddress_info() {
            return address_info;
        }

        public ProductInfoBean getProduct_info() {
            return product_info;
        }

        public ShareCouponBean getShare_coupon() {
            return share_coupon;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getExpress_company() {
            return express_company;
        }

        public String getExpress_no() {
            return express_no;
        }

        public String getPost_time() {
            return post_time;
        }

        public String getDeliver_method() {
            return deliver_method;
        }

        public String getPay_method() {
            return pay_method;
        }

        public String getIs_invoice() {
            return is_invoice;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public String getInvoice_content() {
            return invoice_content;
        }

        public String getCourier_fee() {
            return courier_fee;
        }

        public String getDiscount_fee() {
            return discount_fee;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getUse_integral() {
            return use_integral;
        }

        public String getIntegral() {
            return integral;
        }

        /**
         * The seller block holds a name, a welcome text and the list of service chat accounts;
         * kefu_josn keeps the JSON key's spelling, is null when the key is missing and may be
         * empty.
         */
        public static class SellerInfoBean {
            private String seller_name;
            private String welcomes;
            private List<KefuJosnBean> kefu_josn;

            public String getSeller_name() {
                return seller_name;
            }

            public String getWelcomes() {
                return welcomes;
            }

            public List<KefuJosnBean> getKefu_josn() {
                return kefu_josn;
            }

            /** One of the shop's customer-service chat accounts. */
            public static class KefuJosnBean {
                private String chat_account;
                private String avatar;
                private String chat_pwd;
                private String nick_name;
                /**
                 * Spelled ture_name to match the JSON key; renaming the field would leave it null
                 * after parsing.
                 */
                private String ture_name;
                private String user_id;

                public String getChat_account() {
                    return chat_account;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getChat_pwd() {
                    return chat_pwd;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public String getTure_name() {
                    return ture_name;
                }

                public String getUser_id() {
                    return user_id;
                }
            }
        }

        /**
         * The address comes in separate parts; a caller joining province + city + area + detailed
         * must handle null parts, which Java string joining prints as "null".
         */
        public static class AddressInfoBean {
            private String consignee;
            private String contact;
            private String province;
            private String city;
            private String area;
            private String detailed;

            public String getConsignee() {
                return consignee;
            }

            public String getContact() {
                return contact;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getDetailed() {
                return detailed;
            }
        }

        /**
         * The list sits one level down, matching the JSON nesting product_info.product_list, and
         * is null when that key is missing.
         */
        public static class ProductInfoBean {
            private List<ProductListBean> product_list;

            public List<ProductListBean> getProduct_list() {
                return product_list;
            }

            /**
             * One order line; goods_price and goods_num are strings, so a line total, e.g. "9.90"
             * and "2", needs both parsed first to give 19.80.
             */
            public static class ProductListBean {
                private String goods_id;
                private String goods_images;
                private String goods_name;
                private String goods_price;
                private String goods_num;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_images() {
                    return goods_images;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }
            }
        }

        /**
         * Share texts, image and URL, all strings; the whole object is null when the reply has no
         * share_coupon.
         */
        public static class ShareCouponBean {
            private String share_img;
            private String share_intro;
            private String share_title;
            private String share_url;

            public String getShare_img() {
                return share_img;
            }

            public String getShare_intro() {
                return share_intro;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_url() {
                return share_url;
            }
        }
    }
}
