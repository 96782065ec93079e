-- The service's tables (H2 in Oracle mode); run on every connect, so each statement is idempotent.

create table if not exists com_eml_snd_info (
	eml_snd_no varchar2(40) primary key,
	appl_svr_nm varchar2(100),
	bat_flg varchar2(1),
	to_eml_ctnt varchar2(4000),
	cc_eml_ctnt varchar2(4000),
	bcc_eml_ctnt varchar2(4000),
	eml_tit_nm varchar2(500),
	sndr_eml varchar2(200),
	sndr_eml_pwd varchar2(200),
	sndr_nm varchar2(200),
	smtp_ip varchar2(100),
	eml_proc_sts_cd varchar2(1),
	eml_err_msg varchar2(4000),
	eml_dt date,
	eml_split_capa varchar2(20),
	rpt_mrg_flg varchar2(1),
	rpt_mrg_file_nm varchar2(200),
	rpt_split_capa varchar2(20),
	rpt_split_qty varchar2(20),
	rd_sub_sys_cd varchar2(10),
	thd_id varchar2(40),
	delt_flg varchar2(1),
	cre_usr_id varchar2(40),
	cre_dt date default localtimestamp,
	upd_usr_id varchar2(40),
	upd_dt date default localtimestamp
);

create table if not exists com_eml_snd_ctnt (
	eml_snd_no varchar2(40) primary key,
	eml_ctnt varchar2(1000000),
	cre_usr_id varchar2(40),
	cre_dt date default localtimestamp,
	upd_usr_id varchar2(40),
	upd_dt date default localtimestamp
);

create table if not exists com_eml_atch_file (
	eml_snd_no varchar2(40),
	eml_atch_file_seq number(5),
	eml_atch_file_no varchar2(100),
	cre_usr_id varchar2(40),
	cre_dt date default localtimestamp,
	upd_usr_id varchar2(40),
	upd_dt date default localtimestamp,
	primary key (eml_snd_no, eml_atch_file_seq)
);

create table if not exists com_eml_snd_rslt_info (
	eml_snd_rslt_no varchar2(60) primary key,
	eml_snd_no varchar2(40),
	eml_proc_sts_cd varchar2(1),
	eml_dt date,
	cre_usr_id varchar2(40),
	cre_dt date default localtimestamp,
	upd_usr_id varchar2(40),
	upd_dt date default localtimestamp
);

create table if not exists com_eml_atch_file_rslt (
	eml_snd_rslt_no varchar2(60),
	eml_atch_file_seq number(5),
	eml_atch_file_no varchar2(100),
	cre_usr_id varchar2(40),
	cre_dt date default localtimestamp,
	upd_usr_id varchar2(40),
	upd_dt date default localtimestamp,
	primary key (eml_snd_rslt_no, eml_atch_file_seq)
);

create table if not exists com_upld_file (
	file_sav_id varchar2(100) primary key,
	file_upld_nm varchar2(300),
	file_sz_capa varchar2(20),
	file_path_url varchar2(1000),
	pgm_sub_sys_cd varchar2(10),
	delt_flg varchar2(1),
	cre_usr_id varchar2(40),
	cre_dt date default localtimestamp,
	upd_usr_id varchar2(40),
	upd_dt date default localtimestamp
);

create table if not exists com_rpt_dsgn_xpt_info (
	rpt_xpt_no varchar2(100) primary key,
	eml_snd_no varchar2(40),
	rd_appl_cd varchar2(40),
	rd_tmplt_nm varchar2(200),
	rd_para_ctnt varchar2(4000),
	xpt_file_nm varchar2(300),
	xpt_file_tp_cd varchar2(2),
	xpt_rslt_cd varchar2(1),
	xpt_err_msg varchar2(4000),
	xpt_dt date,
	cre_usr_id varchar2(40),
	cre_dt date default localtimestamp,
	upd_usr_id varchar2(40),
	upd_dt date default localtimestamp
);

-- application code to report template name
create table if not exists com_rpt_dsgn_snd_appl (
	rd_appl_cd varchar2(40) primary key,
	rd_tmplt_nm varchar2(200)
);

-- country code to mail disclaimer text
create table if not exists com_eml_dsclm (
	cnt_cd varchar2(10) primary key,
	eml_dsclm_ctnt varchar2(4000)
);

create table if not exists com_fax_snd_info (
	fax_snd_no varchar2(40) primary key,
	appl_svr_nm varchar2(100),
	bat_flg varchar2(1),
	ofc_cd varchar2(20),
	fax_ip varchar2(100),
	fax_tit_nm varchar2(500),
	rcvr_info_ctnt varchar2(4000),
	rd_appl_cd varchar2(40),
	rd_para_tp_cd varchar2(10),
	rd_sub_sys_cd varchar2(10),
	para_info_ctnt varchar2(4000),
	rpt_file_nm varchar2(300),
	fax_proc_sts_cd varchar2(1),
	fax_rslt_cd varchar2(10),
	fax_err_msg varchar2(4000),
	fax_dt date,
	fax_snd_locl_dt date,
	fax_svr_snd_locl_dt date,
	ftp_rslt_cd varchar2(10),
	ftp_err_msg varchar2(4000),
	ftp_dt date,
	xpt_rslt_cd varchar2(1),
	xpt_err_msg varchar2(4000),
	xpt_err_dtl_msg varchar2(4000),
	xpt_dt date,
	ttl_pg_knt varchar2(10),
	thd_id varchar2(40),
	delt_flg varchar2(1),
	cre_usr_id varchar2(40),
	cre_dt date default localtimestamp,
	upd_usr_id varchar2(40),
	upd_dt date default localtimestamp
);

create table if not exists com_ftp_snd_info (
	ftp_snd_no varchar2(60) primary key,
	appl_svr_nm varchar2(100),
	ftp_svr_ip varchar2(100),
	ftp_usr_id varchar2(100),
	ftp_usr_pwd varchar2(100),
	ftp_dir_ctnt varchar2(1000),
	ftp_file_path_url_ctnt varchar2(1000),
	ftp_proc_sts_cd varchar2(1),
	sub_sys_cd varchar2(10),
	thd_id varchar2(40),
	cre_usr_id varchar2(40),
	cre_dt date default localtimestamp,
	upd_usr_id varchar2(40),
	upd_dt date default localtimestamp
);

create sequence if not exists com_snd_seq;
